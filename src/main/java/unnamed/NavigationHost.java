package unnamed;

/**
 * Marks a screen that hosts the sliding navigation menu.
 */
public interface NavigationHost {
}
