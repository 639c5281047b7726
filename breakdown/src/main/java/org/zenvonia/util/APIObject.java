package org.zenvonia.util;

import javax.swing.ComboBoxModel;

import writer.SceneElement;

/**
 * What another window of the program puts in its lookup for the Breakdown Sheet to follow: a
 * breakdown element with its count, the scene it belongs to, and the program's scene names.
 */
public class APIObject {

    private final String element;
    private final int number;
    private final SceneElement sceneElement;
    private final ComboBoxModel<String> modelElement;

    public APIObject(String element, int number, SceneElement sceneElement, ComboBoxModel<String> modelElement) {
        this.element = element;
        this.number = number;
        this.sceneElement = sceneElement;
        this.modelElement = modelElement;
    }

    public String getElement() {
        return element;
    }

    public int getNumber() {
        return number;
    }

    /** May be null. */
    public SceneElement getSceneElement() {
        return sceneElement;
    }

    public ComboBoxModel<String> getModelElement() {
        return modelElement;
    }
}
