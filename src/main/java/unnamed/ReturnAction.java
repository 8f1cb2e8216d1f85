package unnamed;

/**
 * "Go back": closes the dialog and starts the revive. GameCharacter.update fills the bar for 10 s,
 * then sends the respawn request.
 */
public class ReturnAction implements Action
{

    public GameCharacter character;

    public ReturnAction(GameCharacter character)
    {
        this.character = character;
    }

    public void perform()
    {
        GameCanvas.currentScreen = null;
        character.state = 4;
        character.reviving = true;
        character.reviveStart = System.currentTimeMillis();
    }
}
