// Stand-in for the Facebook SDK's GameRequestContent that lets the SDK's code run: a game request (invite) to send.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub keeps the message but offers no getter for it, unlike the SDK's GameRequestContent,
 * which has getMessage.
 */
public class GameRequestContent {

    private final List<String> recipients;
    private final String message;

    private GameRequestContent(List<String> recipients, String message) {
        this.recipients = recipients;
        this.message = message;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public static class Builder {
        private List<String> recipients;
        private String message;

        public Builder setRecipients(List<String> recipients) {
            this.recipients = recipients == null ? null : new ArrayList<String>(recipients);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(recipients, message);
        }
    }
}
