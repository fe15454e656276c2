/*
 * Holds the advertiser check answer: a has_auth string and a nested AuthInfo with the form's text
 * fields, two image fields and the status.
 */
package com.pelbelia.main.bean;

/**
 * 广告商信息, as the server gives it in info[0]
 */
public class AdvertBean {

    private String has_auth;
    private AuthInfo auth_info;

    public String getHas_auth() {
        return has_auth;
    }

    public AuthInfo getAuth_info() {
        return auth_info;
    }

    /**
     * Only getters are declared, so nothing here writes these fields, and any getter may return
     * null.
     */
    public static class AuthInfo {
        private String username;
        private String mobile;
        private String auth_desc;
        private String img1_format;
        private String img2_format;
        private String status;

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAuth_desc() {
            return auth_desc;
        }

        public String getImg1_format() {
            return img1_format;
        }

        public String getImg2_format() {
            return img2_format;
        }

        public String getStatus() {
            return status;
        }
    }
}
