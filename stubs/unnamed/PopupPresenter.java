// Stand-in for the UI toolkit's popup menu presenter, over a ListPopupWindow.
package unnamed;

import android.widget.ListPopupWindow;

public final class PopupPresenter {
    public final ListPopupWindow popup;

    public PopupPresenter(ListPopupWindow popup) {
        this.popup = popup;
    }

    public void show() {
        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
