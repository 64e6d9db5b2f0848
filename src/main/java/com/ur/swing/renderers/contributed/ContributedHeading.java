package com.ur.swing.renderers.contributed;

/**
 * Headings are equal, hashed and ordered by displayName alone; a null name throws in equals,
 * hashCode and compareTo.
 */
public class ContributedHeading implements Comparable<ContributedHeading> {

    private final String displayName;

    /**
     * Sole constructor to build an instance of a Header with the heading to be rendered.
     *
     * @param displayName the Heading to be rendered
     */
    public ContributedHeading(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Getter for the display name of this heading.
     *
     * @return a String representation of this heading
     */
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || getClass() != other.getClass()) {
            return false;
        } else {
            ContributedHeading that = ((ContributedHeading) other);
            return displayName.equals(that.getDisplayName());
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        int prime = 37;
        result = result * prime + displayName.hashCode();
        return result;
    }

    @Override
    public int compareTo(ContributedHeading o) {
        return getDisplayName().compareTo(o.getDisplayName());
    }

}
