package components;

import wrappers.ComponentFactory;

/**
 * A registered component: its name, the interfaces it provides, what it depends on, when it is
 * made (instantiation), its kind (type), the factory that makes it and the events it publishes.
 */
public final class RegistryComponent {
    public final String name;
    public final Object interfaces;
    public final Object dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Object events;

    public RegistryComponent(String name, Object interfaces, Object dependencies, int instantiation, int type,
            ComponentFactory factory, Object events) {
        this.name = name;
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.events = events;
    }
}
