/*
 * Extends the wait button: after closing the dialog, it puts the character in state 4 and stamps
 * reviveStart with the current time.
 */
package unnamed;

/**
 * "Go back": closes the dialog as WaitAction does and starts the revive. GameCharacter.update
 * fills the bar for 10 s, then sends the respawn request.
 */
public class ReturnAction extends WaitAction
{

    public ReturnAction(GameCharacter character)
    {
        super(character);
    }

    public void perform()
    {
        super.perform();
        character.state = 4;
        character.reviving = true;
        character.reviveStart = System.currentTimeMillis();
    }
}
