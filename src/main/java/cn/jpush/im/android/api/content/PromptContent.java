/*
 * Holds a prompt's text, which is set once at construction and read back unchanged.
 */
package cn.jpush.im.android.api.content;

public class PromptContent {

    public enum PromptType {
        app_rprbs
    }

    private final String promptText;

    public PromptContent(String promptText, PromptType promptType) {
        this.promptText = promptText;
    }

    public String getPromptText() {
        return promptText;
    }
}
