/*
 * Value callback for the lighter menu that ignores its result and refreshes section visibility.
 * Index 0 stops there, while any other index also selects section 0 and then animates the
 * sections.
 */
package app.flame;

public final class StateCallback implements ValueCallback {
    public final int index;
    public final LighterMenuController owner;

    public StateCallback(LighterMenuController lighterMenuController, int i) {
        this.index = i;
        this.owner = lighterMenuController;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.index) {
            case 0:
                LighterMenuController controller = this.owner;
                controller.updateSectionVisibility();
                return;
            default:
                controller = this.owner;
                controller.updateSectionVisibility();
                controller.selectedSection = 0;
                controller.animateSections();
        }
    }
}
