// Stand-in for a Material progress-indicator holder (its animated progress value): only compiled, nothing reaches it.
package views;

public class ProgressHolder {
    public Progress progress = new Progress();

    public static class Progress {
        public float value;

        public void setProgress(float value) {
            this.value = value;
        }
    }
}
