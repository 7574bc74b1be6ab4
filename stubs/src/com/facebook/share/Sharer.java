// Stand-in for the Facebook SDK's Sharer that lets the SDK's code run: holds the result of a share.
package com.facebook.share;

public interface Sharer {

    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        @Override
        public String toString() {
            return "Sharer.Result{postId=" + postId + "}";
        }
    }
}
