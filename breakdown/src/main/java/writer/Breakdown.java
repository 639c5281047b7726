package writer;

/**
 * Finds the project's scenes for the Breakdown Sheet.
 */
public class Breakdown {

    /**
     * The project's scene with exactly this name. For a name the project lacks, or a project file
     * that cannot be read, a scene that carries only the name; saving it fails in
     * XMLManager.editElement, which reports why.
     */
    public static SceneElement getSceneWithName(String name) {
        try {
            for (SceneElement scene : XMLManager.getInstance().getScenes()) {
                if (scene.getSceneName().equals(name)) {
                    return scene;
                }
            }
        } catch (ProjectSettingsException ex) {
            // The caller uses the result unchecked; the failure shows when the scene is saved.
        }
        return new SceneElement(name, 0, 0, 0, 0, null, false);
    }
}
