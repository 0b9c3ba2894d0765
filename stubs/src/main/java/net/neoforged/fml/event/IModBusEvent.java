// Stand-in for NeoForge's IModBusEvent (the host is not served here): marks events posted on a mod's bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
