package org.zenvonia.breakdown;

/**
 * The item is tagged in the project already, under the same name and type.
 */
public class ItemAlreadyTaggedException extends Exception {

    public ItemAlreadyTaggedException(String message) {
        super(message);
    }
}
