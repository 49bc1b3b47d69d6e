// Stand-in for the UI toolkit's screen frame: a top bar (back icon, title, action icon with a popup menu) over the content.
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

public final class ScreenFrame {
    /** navIcon, actionIcon and the menu may be null; the bar lies above the content, so the padding given to it is 0. */
    public static void frame(Composer composer, BinaryFunction title, BinaryFunction navIcon, Task onNav, BinaryFunction actionIcon,
            BinaryFunction[] menuTexts, ClickAction[] menuActions, ComposableFunction3 content) {
        float dp = composer.context.getResources().getDisplayMetrics().density;
        LinearLayout screen = new LinearLayout(composer.context);
        screen.setOrientation(LinearLayout.VERTICAL);
        composer.add(screen);
        LinearLayout bar = new LinearLayout(composer.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // The bar's background is a fixed colour in this stub, whereas the toolkit's top bar takes
        // its colours from the theme or from a colours argument.
        bar.setBackgroundColor(0xFFBBDEFB);
        int gap = (int) (16 * dp);
        bar.setPadding(gap, 0, gap, 0);
        screen.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * dp)));
        if (navIcon != null) {
            FrameLayout nav = new FrameLayout(composer.context);
            nav.setOnClickListener(v -> onNav.run());
            bar.addView(nav);
            composer.into(nav, navIcon);
            // The back art is a plain placeholder shape: its description is written on it.
            TextView word = new TextView(composer.context);
            word.setText(nav.getChildAt(0).getContentDescription());
            word.setTextColor(Color.WHITE);
            word.setGravity(Gravity.CENTER);
            nav.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LinearLayout titleBox = new LinearLayout(composer.context);
        titleBox.setPadding(gap, 0, gap, 0);
        bar.addView(titleBox, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        composer.into(titleBox, title);
        if (actionIcon != null) {
            FrameLayout action = new FrameLayout(composer.context);
            bar.addView(action);
            composer.into(action, actionIcon);
            ListPopupWindow popup = new ListPopupWindow(composer.context);
            popup.setAnchorView(action);
            popup.setContentWidth((int) (200 * dp));
            PopupPresenter presenter = new PopupPresenter(popup);
            BaseAdapter adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return menuTexts.length;
                }

                @Override
                public Object getItem(int position) {
                    return menuTexts[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    FrameLayout item = new FrameLayout(composer.context);
                    item.setPadding(gap, gap, gap, gap);
                    composer.into(item, menuTexts[position]);
                    return item;
                }
            };
            adapter.registerDataSetObserver(new PopupDataObserver(presenter));
            popup.setAdapter(adapter);
            popup.setOnItemClickListener((parent, view, position, id) -> {
                presenter.dismiss();
                menuActions[position].invoke();
            });
            action.setOnClickListener(v -> presenter.show());
        }
        LinearLayout body = new LinearLayout(composer.context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(gap, gap / 2, gap, gap / 2);
        screen.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        composer.parents.push(body);
        content.invoke(new SettingsParams(0.0f, 0.0f, 0.0f, 0.0f), composer, 0);
        composer.parents.pop();
    }
}
