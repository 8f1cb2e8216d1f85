/*
 * A dialog button action that only clears GameCanvas.currentScreen; it keeps the character for
 * subclasses such as ReturnAction.
 */
package unnamed;

/**
 * "Wait": closes the dialog. The character stays down until its hp comes back.
 */
public class WaitAction implements Action
{

    public GameCharacter character;

    public WaitAction(GameCharacter character)
    {
        this.character = character;
    }

    public void perform()
    {
        GameCanvas.currentScreen = null;
    }
}
