package app.flame;

/**
 * The constructor takes the argument before the mode. In mode 0 the argument is a flame index;
 * otherwise it is passed as the first value to flameList.smoothScrollBy.
 */
public final class DelayedRunnable implements Runnable {
    public final int argument;
    public final int index;
    public final LighterMenuController owner;

    public DelayedRunnable(LighterMenuController lighterMenuController, int i, int i2) {
        this.index = i2;
        this.owner = lighterMenuController;
        this.argument = i;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                LighterMenuController controller = this.owner;
                controller.selectFlame(this.argument);
                return;
            default:
                controller = this.owner;
                controller.flameList.smoothScrollBy(this.argument, 0, false);
        }
    }
}
