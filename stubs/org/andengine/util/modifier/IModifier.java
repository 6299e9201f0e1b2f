/* Stand-in for AndEngine's IModifier: a change over time to an item, heard by its listeners. */
package org.andengine.util.modifier;

/**
 * Declares only a few of AndEngine's IModifier methods.
 */
public interface IModifier<T> {
    boolean isFinished();

    void addModifierListener(IModifierListener<T> pModifierListener);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
