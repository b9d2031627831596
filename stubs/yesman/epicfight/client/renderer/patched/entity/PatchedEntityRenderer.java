// Stands in for Epic Fight's patched renderer (the type only).
package yesman.epicfight.client.renderer.patched.entity;

public class PatchedEntityRenderer {}
