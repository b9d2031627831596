// Stands in for Tensura's reincarnation screen (a mixin target: the class only).
package io.github.manasmods.tensura.client.screen;

public class ReincarnationScreen {}
