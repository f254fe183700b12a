/*
 * Turns the shared skills list into list rows, with a fixed "Shop" row first and, when
 * showPackages is set, a "Packages" row second. getCount, getItem and getView all apply the same
 * shift, so the skill at list index k sits at row k+1, or at row k+2 when packages are shown. Rows
 * are recycled through a view holder kept in each view's tag, and skill icons load asynchronously
 * with Picasso.
 */
package com.raven.trudyhayes.raven.Views.Client.LandingActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raven.trudyhayes.raven.Models.RVSkill;
import com.raven.trudyhayes.raven.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RVLandingSkillsAdapter extends ArrayAdapter {

    private final String TAG = "RVLandingSkillsAdapter";
    private Context context;
    private ArrayList<RVSkill> skills;
    /**
     * Holds the holder of the row bound most recently; every getView call resets it.
     */
    private offeringViewHolder viewHolder;
    private boolean showPackages;

    public RVLandingSkillsAdapter(Context context, int resource, ArrayList<RVSkill> skills,boolean showPackages) {
        // No items go to the superclass, so its own storage stays empty; the count and rows come
        // only from the overrides below, which read the list passed in.
        super(context, resource);
        this.context = context;
        this.skills = skills;
        this.showPackages = showPackages;
    }

    @Override
    public int getCount() {
        // Adds the fixed rows to the skill count; 5 skills give 7 rows with packages and 6
        // without.
        if (showPackages){
            return skills.size() + 2;
        }
        else {
            return skills.size() + 1;
        }

    }

    @Override
    public Object getItem(int i) {
        // Skills start after the fixed rows, which hold none.
        int fixedRows = showPackages ? 2 : 1;
        return i < fixedRows ? null : skills.get(i - fixedRows);
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.skill_list_item, parent, false);

            // The holder caches the two child views so that recycled rows skip the lookups.
            viewHolder = new offeringViewHolder();

            viewHolder.offeringName = (TextView) view.findViewById(R.id.offering_name_text_view);
            viewHolder.offeringImageView = (CircleImageView) view.findViewById(R.id.offerings_image_view);

            view.setTag(viewHolder);

        } else {

            viewHolder = (offeringViewHolder) view.getTag();
        }

        // A recycled skill row drops its icon and any load still on its way, so the fixed rows
        // show the layout's image.
        Picasso.get().cancelRequest(viewHolder.offeringImageView);
        viewHolder.offeringImageView.setImageResource(R.drawable.packages);

        // Fixed rows come first: "Shop", then "Packages" when shown, then the skills
        if (showPackages){
            if (i == 0) {
                viewHolder.offeringName.setText("Shop");
            } else if (i == 1) {
                viewHolder.offeringName.setText("Packages");
            } else {
                RVSkill skill = skills.get(i - 2);
                viewHolder.offeringName.setText(skill.getName());
                // The placeholder shows while the icon loads.
                Picasso.get().load(skill.getIcon_url()).placeholder(R.drawable.packages).into(viewHolder.offeringImageView);
            }
        }
        else {
            if (i == 0) {
                viewHolder.offeringName.setText("Shop");
            } else {
                RVSkill skill = skills.get(i - 1);

                viewHolder.offeringName.setText(skill.getName());
                Picasso.get().load(skill.getIcon_url()).placeholder(R.drawable.packages).into(viewHolder.offeringImageView);
            }

        }


        return view;
    }

    public static class offeringViewHolder {

        TextView offeringName;
        CircleImageView offeringImageView;

    }
}
