/*
 * Selectable label with a name, optional id and an integer type. Constructors that omit arguments
 * leave type 0, id null and the selection false.
 */
package com.belvotec.android.entity;

public class PersonalLabel {
    private String labelName;
    private String id;
    private int type;
    /**
     * The accessors use other names: isSelected and setSelected read and write this flag, getLabel
     * and setLabel the labelName field.
     */
    private boolean isSelect = false;

    public PersonalLabel(String labelName) {
        this.labelName = labelName;
    }

    public PersonalLabel(String labelName, boolean isSelected) {
        this.labelName = labelName;
        this.isSelect = isSelected;
    }

    /**
     * Only constructor that sets id and type.
     */
    public PersonalLabel(String labelName, boolean isSelected, int type, String id) {
        this.labelName = labelName;
        this.isSelect = isSelected;
        this.type = type;
        this.id = id;
    }

    public String getLabel() {
        return labelName;
    }

    public void setLabel(String label) {
        this.labelName = label;
    }

    public boolean isSelected() {
        return isSelect;
    }

    /**
     * Replaces the selection state outright, so toggling means reading isSelected first.
     */
    public void setSelected(boolean selected) {
        this.isSelect = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
