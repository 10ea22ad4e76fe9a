/*
 * An empty final class whose private constructor blocks any instantiation.
 */
package ru.gartazo.fclans;

public final class BuildAnchor {
    private BuildAnchor() {}
}
