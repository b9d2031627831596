// Stands in for Tensura's overlay handler (a mixin target: the class only).
package io.github.manasmods.tensura.handler.client;

public class OverlayHandler {}
