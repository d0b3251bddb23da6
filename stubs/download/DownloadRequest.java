// Stand-in for the upgrade SDK's download request (download.DownloadRequest): URL, md5 and progress scale of one download.
package download;

public final class DownloadRequest {
    public final String url;
    public final String md5;
    public final int maxProgress;
    public final DownloadListener listener;

    DownloadRequest(Builder b) {
        url = b.url;
        md5 = b.md5;
        maxProgress = b.maxProgress;
        listener = b.listener;
    }

    public static final class Builder {
        private String url;
        private String md5;
        private int maxProgress = 100;
        private DownloadListener listener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setMaxProgress(int maxProgress) {
            this.maxProgress = maxProgress;
            return this;
        }

        public Builder setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
