// Stand-in for the Facebook SDK's SharePhotoContent that lets the SDK's code run: photos to share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public static class Builder {
        private List<SharePhoto> photos = new ArrayList<SharePhoto>();

        public Builder setPhotos(List<SharePhoto> photos) {
            this.photos = new ArrayList<SharePhoto>(photos);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }
}
