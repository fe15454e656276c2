package com.pelbelia.common.event;

/**
 * Posted when the login is no longer valid; open screens close on it.
 */
public class LoginInvalidEvent {
}
