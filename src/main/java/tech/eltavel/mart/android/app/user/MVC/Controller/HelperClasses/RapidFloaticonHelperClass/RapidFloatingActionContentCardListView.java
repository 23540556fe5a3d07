/*
 * Builds the vertical card list shown when the rapid floating action button expands, with one
 * inflated row per store model, and reports taps back as row positions. The caller fills the list
 * with setList and registers the listener. getContentView reads the list when the base class asks
 * for the content, so the rows show whatever list was set before that call. Each row's root view
 * carries its index as a tag, and onClick reads it back to tell the listener which store was
 * chosen.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.RapidFloaticonHelperClass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wangjie.rapidfloatingactionbutton.contentimpl.viewbase.RapidFloatingActionContentViewBase;
import com.wangjie.rapidfloatingactionbutton.util.RFABShape;
import com.wangjie.rapidfloatingactionbutton.util.RFABViewUtil;

import java.util.ArrayList;
import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWebModel;
import tech.eltavel.mart.android.app.user.R;

public class RapidFloatingActionContentCardListView extends RapidFloatingActionContentViewBase implements View.OnClickListener{
    private LinearLayout contentView;
    /**
     * Kept as a separate list so later changes to the caller's list do not alter it; setList
     * replaces its contents.
     */
    private List<StoreWebModel> list = new ArrayList<>();
    private OnRapidFloatingActionContentCardListViewListener onRapidFloatingActionContentCardListViewListener;

    public RapidFloatingActionContentCardListView(Context context) {
        super(context);
    }

    public RapidFloatingActionContentCardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RapidFloatingActionContentCardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RapidFloatingActionContentCardListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Clears first and then copies every entry, so the old rows' data is gone even if copying
     * fails.
     */
    public void setList(List<StoreWebModel> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    protected View getContentView() {
        contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Row index i is both the position in the list and the tag value, so a click on the third
        // row reports 2.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Inflated without a parent, so the item's own root layout parameters are not applied
            // and addView supplies default ones.
            View listItem = LayoutInflater.from(getContext()).inflate(R.layout.content_card_list_item, null);
            View view = listItem.findViewById(R.id.content_card_list_item_root_view);
            // Stored under the library's position id key so onClick can recover the index from the
            // clicked view.
            view.setTag(R.id.rfab__id_content_label_list_item_position, i);
            // White normally, light grey while pressed, and no corner radius.
            RFABViewUtil.setBackgroundDrawable(view, RFABShape.selectorClickColorCornerSimple(0xFFFFFFFF, 0xFFF0F0F0, 0));
            view.setOnClickListener(this);


            TextView contentLabelTv = (TextView) view.findViewById(R.id.content_card_list_item_title_tv);
            contentLabelTv.setText(list.get(i).getTitle());


            contentView.addView(listItem);
        }
        return contentView;
    }

    /**
     * Returns without action while no listener is set or when the view has no position tag; only
     * the row root view id forwards the position.
     */
    @Override
    public void onClick(View v) {
        if (onRapidFloatingActionContentCardListViewListener == null) {
            return;
        }
        Integer position = (Integer) v.getTag(R.id.rfab__id_content_label_list_item_position);
        if (position == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.content_card_list_item_root_view) {
            onRapidFloatingActionContentCardListViewListener.onRFACCardListItemClick(position);
        }
    }

    public void setOnRapidFloatingActionContentCardListViewListener(OnRapidFloatingActionContentCardListViewListener onRapidFloatingActionContentCardListViewListener) {
        this.onRapidFloatingActionContentCardListViewListener = onRapidFloatingActionContentCardListViewListener;
    }

    /**
     * Receives the zero-based index into the list that was set before the content was built.
     */
    public interface OnRapidFloatingActionContentCardListViewListener {
        void onRFACCardListItemClick(int position);
    }
}
