// Stand-in for Glide's GlideException.
package com.bumptech.glide.load.engine;

public class GlideException extends Exception {
    /**
     * Hands the cause to Exception; Glide keeps causes in its own list.
     */
    public GlideException(String message, Throwable cause) {
        super(message, cause);
    }
}
