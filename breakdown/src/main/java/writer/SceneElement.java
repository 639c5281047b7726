/*
 * Holds one scene as XMLManager.getScenes reads it from the project file. Name, number, eighths,
 * type and day are fixed. Setups and shoot days can be changed, and XMLManager.editElement writes
 * only those two back, finding the entry by name.
 */
package writer;

/**
 * One scene of the project, as the project file stores it.
 */
public class SceneElement {

    /**
     * The key by which editElement and Breakdown.getSceneWithName find the scene; matched with
     * exact, case-sensitive equals.
     */
    private final String sceneName;
    private final int sceneNumber;
    private final int sceneSizeInEigths;
    private int sceneNumberOfSetups;
    private int shootDays;
    private final String sceneType;
    /**
     * True for a day scene, false for night; a missing day attribute reads as false.
     */
    private final boolean day;

    public SceneElement(String sceneName, int sceneNumber, int sceneSizeInEigths,
            int sceneNumberOfSetups, int shootDays, String sceneType, boolean day) {
        this.sceneName = sceneName;
        this.sceneNumber = sceneNumber;
        this.sceneSizeInEigths = sceneSizeInEigths;
        this.sceneNumberOfSetups = sceneNumberOfSetups;
        this.shootDays = shootDays;
        this.sceneType = sceneType;
        this.day = day;
    }

    public String getSceneName() {
        return sceneName;
    }

    public int getSceneNumber() {
        return sceneNumber;
    }

    public int getSceneSizeInEigths() {
        return sceneSizeInEigths;
    }

    public int getSceneNumberOfSetups() {
        return sceneNumberOfSetups;
    }

    public void setSceneNumberOfSetups(int sceneNumberOfSetups) {
        this.sceneNumberOfSetups = sceneNumberOfSetups;
    }

    public int getShootDays() {
        return shootDays;
    }

    public void setShootDays(int shootDays) {
        this.shootDays = shootDays;
    }

    /** INT or EXT. */
    public String getSceneType() {
        return sceneType;
    }

    public boolean isDay() {
        return day;
    }
}
