/*
 * Keeps the project's scenes and tagged items in the XML file named by the system property
 * writer.project. Every public call parses the file afresh, and each change rewrites the whole
 * file at once, so nothing is cached between calls. editElement and tag are synchronized on the
 * single instance, so their load, change and save steps do not interleave with each other within
 * this process. The path is read again at save, so clearing the property between load and save
 * makes the save fail.
 */
package writer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads and writes the project file, whose path is the system property writer.project:
 * <pre>
 * &lt;project&gt;
 *   &lt;scene name="Opening" number="1" eighths="3" setups="2" shootDays="1" type="INT" day="true"/&gt;
 *   &lt;item name="Red umbrella" type="Props" description="Opens in the rain"&gt;
 *     &lt;in scene="Opening"/&gt;
 *   &lt;/item&gt;
 * &lt;/project&gt;
 * </pre>
 */
public class XMLManager {

    private static final XMLManager INSTANCE = new XMLManager();

    public static XMLManager getInstance() {
        return INSTANCE;
    }

    /** The project's scenes, in the order of the file. */
    public List<SceneElement> getScenes() throws ProjectSettingsException {
        List<SceneElement> scenes = new ArrayList<>();
        // Searches the whole document in document order, so nested scene elements are found too.
        NodeList nodes = load().getElementsByTagName("scene");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            // A missing numeric attribute reads as "" and fails in number, so one bad scene makes
            // the whole list fail.
            scenes.add(new SceneElement(e.getAttribute("name"), number(e, "number"),
                    number(e, "eighths"), number(e, "setups"), number(e, "shootDays"),
                    e.getAttribute("type"), Boolean.parseBoolean(e.getAttribute("day"))));
        }
        return scenes;
    }

    /** Writes the scene's setups and shoot days back to its entry, found by name, and saves. */
    public synchronized void editElement(SceneElement scene) throws ProjectSettingsException {
        Document doc = load();
        // Matches by name alone; with duplicate names, the first in the file is the one changed.
        Element entry = find(doc, "scene", scene.getSceneName(), null);
        if (entry == null) {
            throw new ProjectSettingsException("The project has no scene named " + scene.getSceneName());
        }
        // Other attributes of the entry, and all items, are kept as parsed.
        entry.setAttribute("setups", String.valueOf(scene.getSceneNumberOfSetups()));
        entry.setAttribute("shootDays", String.valueOf(scene.getShootDays()));
        save(doc);
    }

    /**
     * Adds the item with its scenes and description and saves; false, with nothing written, when
     * an item of that name and type is in the project already.
     */
    public synchronized boolean tag(String item, String type, String[] scenes, String description)
            throws ProjectSettingsException {
        Document doc = load();
        // The same name with another type is allowed, so "Red umbrella" can be tagged both Props
        // and Wardrobe. On a match the file is not touched.
        if (find(doc, "item", item, type) != null) {
            return false;
        }
        Element entry = doc.createElement("item");
        entry.setAttribute("name", item);
        entry.setAttribute("type", type);
        entry.setAttribute("description", description);
        // Scene names are not checked against scene entries. An empty array gives an item with no
        // in children.
        for (String scene : scenes) {
            Element in = doc.createElement("in");
            in.setAttribute("scene", scene);
            entry.appendChild(in);
        }
        // New items go last inside the root element.
        doc.getDocumentElement().appendChild(entry);
        save(doc);
        return true;
    }

    /**
     * "3" gives 3. "" or "two" raises "Scene Opening has no whole number as setups" for the setups
     * attribute.
     */
    private static int number(Element e, String attribute) throws ProjectSettingsException {
        try {
            return Integer.parseInt(e.getAttribute(attribute));
        } catch (NumberFormatException ex) {
            throw new ProjectSettingsException("Scene " + e.getAttribute("name") + " has no whole number as " + attribute);
        }
    }

    private static Element find(Document doc, String tag, String name, String type) {
        NodeList nodes = doc.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            // A null type means any type matches, which editElement relies on for scenes.
            if (e.getAttribute("name").equals(name) && (type == null || e.getAttribute("type").equals(type))) {
                return e;
            }
        }
        return null;
    }

    private static File file() throws ProjectSettingsException {
        // Read on every call, so setting or clearing the property takes effect on the next load or
        // save.
        String path = System.getProperty("writer.project");
        if (path == null) {
            throw new ProjectSettingsException("No project file: the system property writer.project is not set");
        }
        return new File(path);
    }

    private static Document load() throws ProjectSettingsException {
        File file = file();
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            // Parse, I/O and configuration failures all become one message that names the file.
            throw new ProjectSettingsException("Cannot read the project file " + file + ": " + ex.getMessage());
        }
    }

    private static void save(Document doc) throws ProjectSettingsException {
        File file = file();
        try {
            // The default transformer adds no indentation, so a new item and its in children are
            // written on one line.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
        } catch (TransformerException ex) {
            throw new ProjectSettingsException("Cannot write the project file " + file + ": " + ex.getMessage());
        }
    }
}
