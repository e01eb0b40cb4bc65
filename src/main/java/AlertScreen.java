/**
 * An alert; AppController.show switches the navigator off for it.
 */
public interface AlertScreen {
}
