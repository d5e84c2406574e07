// Stands in for the Flutter embedding's FlutterJNI (the native bridge of the embedded engine; the
// embedding is not served for this build): the loader keeps one, and nothing is called on it here.
package io.flutter.embedding.engine;

public class FlutterJNI {
}
