/*
 * Adapts labels to the adapter library's sectioned list model, building either header rows or
 * label rows.
 */
package com.belvotec.android.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class PersonalLabelSection extends SectionEntity<PersonalLabel> {
    /**
     * Header form: passes isHeader and the header text to the base class.
     */
    public PersonalLabelSection(boolean isHeader, String label) {
        super(isHeader, label);
    }

    /**
     * Item form: wraps one PersonalLabel as a list row.
     */
    public PersonalLabelSection(PersonalLabel personalLabel) {
        super(personalLabel);
    }
}
