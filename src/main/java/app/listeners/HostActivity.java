package app.listeners;

/** Marks the activity that keeps the FragmentCallback listeners (MainActivity). */
public interface HostActivity {
}
