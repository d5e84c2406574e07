// Stands in for the AWS Mobile SDK's Region (aws-android-sdk-core is not served): one AWS
// region, by its name such as "eu-west-1".
package com.amazonaws.regions;

public final class Region {
    private final String name;

    public Region(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
