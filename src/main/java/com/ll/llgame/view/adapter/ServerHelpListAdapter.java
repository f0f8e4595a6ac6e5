/*
 * Feeds an expandable list where group i shows titles[i] and its children show answers[i]. The
 * adapter keeps the caller's lists by reference, so answers needs an entry for every title. If it
 * has fewer, getChildrenCount throws IndexOutOfBoundsException for the missing groups.
 */
package com.ll.llgame.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ll.llgame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of the service-and-help page as groups, each with its answers as children. It
 * shows the lists it is given, so changing them and notifying refreshes it.
 */
public class ServerHelpListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private final ArrayList<String> mTitles;
    private final ArrayList<List<String>> mAnswers;

    public ServerHelpListAdapter(Context context, ArrayList<String> titles, ArrayList<List<String>> answers) {
        mInflater = LayoutInflater.from(context);
        mTitles = titles;
        mAnswers = answers;
    }

    @Override
    public int getGroupCount() {
        return mTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An answer list is needed at every title index; a null entry would throw here.
        return mAnswers.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mTitles.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return mAnswers.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions: group ids are unique, but child ids repeat across groups.
        // hasStableIds returns false, so the list does not rely on them after changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so the text and indicator are set on every call, not only after
        // inflating.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_server_help_question, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.server_help_question)).setText(getGroup(groupPosition));
        // The indicator's selected state follows expansion, so a state drawable can show the row
        // as open or closed.
        convertView.findViewById(R.id.server_help_indicator).setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_server_help_answer, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.server_help_answer)).setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers only display; taps on them are not handled as selections.
        return false;
    }
}
