/*
 * Shows a list of condiments as rows with a toggle, and keeps the chosen condiment texts both in
 * the static list conimantes and in storage through Util.setCondimaents. On each bind, the stored
 * list from Util.getCondimaents decides whether the toggle starts checked, and each stored text is
 * copied into conimantes so later writes keep it. Toggling a row then adds or removes that row's
 * text and writes the whole list back. Because conimantes is static and replaced by the
 * constructor, building a new adapter empties the in-memory selection for every instance.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Model.Store.Condimment;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.utils.Util;

public class CondimentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mActivity;
    private List<Condimment> data;
    /**
     * Public and static, so it is shared by all instances and readable without one; stored
     * selections are merged back in as rows bind.
     */
    public static List<String> conimantes;


    public CondimentsAdapter(Activity mActivity, List<Condimment> data) {
        this.mActivity = mActivity;
        this.data = data;
        conimantes = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_condiments, parent, false);
        return new Findholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof Findholder) {
            final Findholder findholder = (Findholder) holder;
            final Condimment mMenuOption = data.get(position);

            // Restore the saved selection for this condiment
            List<String> stringList = Util.getCondimaents(mActivity);
            // A recycled holder still carries the listener set for its previous row, so it is
            // removed before setChecked; otherwise resetting the toggle would fire that old
            // listener and add or remove the previous row's text.
            findholder.checkBoxImageView.setOnCheckedChangeListener(null);
            // Reset to unchecked first so a recycled view does not keep the previous row's state
            // when this text is not in the stored list.
            findholder.checkBoxImageView.setChecked(false);
            if (stringList != null) {
                if (stringList.contains(mMenuOption.getText())) {
                    findholder.checkBoxImageView.setChecked(true);
                    String text = data.get(position).getText();
                    // Rows rebind many times while scrolling, and this guard keeps each text in
                    // conimantes at most once.
                    if (!conimantes.contains(text)) {
                        conimantes.add(text);
                    }
                }
            }
            findholder.condimentsTextView.setText(mMenuOption.getText());

            findholder.checkBoxImageView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {


                        // An empty list cannot contain the text, so both branches end the same
                        // way: the text is added once.
                        if (conimantes.size() == 0) {
                            String text = data.get(position).getText();
                            conimantes.add(text);
                        } else {
                            String text = data.get(position).getText();
                            if (!conimantes.contains(text)) {
                                conimantes.add(text);
                            }
                        }
                        try {
                            // The whole list is written on each toggle, so storage mirrors
                            // conimantes after every change; a failure is only logged and the
                            // in-memory change stays.
                            Util.setCondimaents(mActivity, conimantes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        String text = data.get(position).getText();
                        // remove(Object) takes out the first equal string; with the duplicate
                        // guards there is at most one.
                        if (conimantes.contains(text)) {
                            conimantes.remove(text);
                        }
                        try {
                            Util.setCondimaents(mActivity, conimantes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the name text and the toggle once per inflated row so binding does not search the
     * view tree again.
     */
    public static class Findholder extends RecyclerView.ViewHolder {
        TextView condimentsTextView;
        ToggleButton checkBoxImageView;

        public Findholder(@NonNull View itemView) {
            super(itemView);
            condimentsTextView = itemView.findViewById(R.id.condimentsTextView);
            checkBoxImageView = itemView.findViewById(R.id.checkBoxImageView);

        }
    }
}
