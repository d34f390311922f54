/*
 * Overrides no check, so it is set only through unlock().
 */
package se.talrinix.achievements;

public class Facebook extends Achievement {
}
