package wrappers;

import components.RegistryComponent;

/**
 * Makes a component's instance. Kind 4 wraps the factory of the named component it was built for,
 * so the instance is made under that component's name.
 */
public final class ComponentFactory {
    public final int kind;
    public final String name;
    public final RegistryComponent component;

    public ComponentFactory(int kind, String name, RegistryComponent component) {
        this.kind = kind;
        this.name = name;
        this.component = component;
    }
}
