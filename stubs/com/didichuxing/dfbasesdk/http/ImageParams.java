// Stand-in for the DF base SDK's image upload parameters (com.didichuxing.dfbasesdk.http.ImageParams): not served; an image part of a form.
package com.didichuxing.dfbasesdk.http;

import java.io.Serializable;

public class ImageParams implements Serializable {

    /** One image sent as a form part: its file name and JPEG bytes. */
    public static class Image implements Serializable {
        public final String fileName;
        public final byte[] data;

        public Image(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }
}
