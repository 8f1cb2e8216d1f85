/*
 * One callback that a dialog button runs when its soft key is pressed.
 */
package unnamed;

/**
 * What a dialog button does.
 */
public interface Action
{

    public abstract void perform();
}
