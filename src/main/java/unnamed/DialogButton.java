/*
 * Pairs a soft key label with the Action it runs.
 */
package unnamed;

public class DialogButton
{

    public String label;
    public Action action;

    public DialogButton(String label, Action action)
    {
        this.label = label;
        this.action = action;
    }
}
