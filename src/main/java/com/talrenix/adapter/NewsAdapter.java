/*
 * Feeds an expandable list from two parallel lists the caller passes in: heading i becomes group i
 * and description i its single child. descriptionList must therefore be at least as long as
 * headingList, or expanding a later group throws IndexOutOfBoundsException. Group and child rows
 * both go through textRow, which inflates a platform one-line layout whose root view is itself the
 * TextView.
 */
package com.talrenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One group for each news heading, with the description of the same index as its only child.
 */
public class NewsAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * Both lists are kept by reference and read on every call, so the caller's later changes reach
	 * the adapter without a copy.
	 */
	List<String> headingList;
	List<String> descriptionList;

	public NewsAdapter(Context context, List<String> headingList, List<String> descriptionList) {
		mLayoutInflater = LayoutInflater.from(context);
		this.headingList = headingList;
		this.descriptionList = descriptionList;
	}

	@Override
	public int getGroupCount() {
		return headingList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Exactly one child per heading, so the only childPosition the list asks for is 0.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return headingList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored; the description is picked by the group's index.
		return descriptionList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Always 0, because every group has just one child.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions and shift when the lists change, so the list is told not to rely on
		// them.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		return textRow(android.R.layout.simple_expandable_list_item_1, convertView, parent,
				headingList.get(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		return textRow(android.R.layout.simple_list_item_1, convertView, parent,
				descriptionList.get(groupPosition));
	}

	/**
	 * Reuses convertView when given; the cast holds because both platform layouts used here have a
	 * TextView as their root.
	 */
	private View textRow(int layout, View convertView, ViewGroup parent, String text) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(layout, parent, false);
		}
		((TextView) convertView).setText(text);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
