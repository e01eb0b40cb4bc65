/**
 * An alert; AppController.show switches the controller off for it.
 */
public interface AlertScreen {
}
