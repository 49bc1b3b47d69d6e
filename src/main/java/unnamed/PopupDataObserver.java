/*
 * Keeps a popup in step with its adapter data: a data change re-shows the popup only while it is
 * already showing, and invalidation dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

public final class PopupDataObserver extends DataSetObserver {
   public final PopupPresenter presenter;

   public PopupDataObserver(PopupPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onChanged() {
      if(presenter.popup.isShowing()) {
         presenter.show();
      }

   }

   @Override
   public final void onInvalidated() {
      this.presenter.dismiss();
   }
}
