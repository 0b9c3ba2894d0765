// Stand-in for Mekanism's ILangEntry (the host is not served here): only what the mod and its tests use.
package mekanism.api.text;

@FunctionalInterface
public interface ILangEntry {

    String getTranslationKey();
}
