// Stand-in for Glide's Executors under a merged readable name (mainThreadExecutor).
package executors;

import java.util.concurrent.Executor;

public final class UrlModelData {
    public static final Executor mainThreadExecutor = com.bumptech.glide.util.Executors.MAIN_THREAD_EXECUTOR;
}
