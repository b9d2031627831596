// Stands in for ManasCore's race (the type only; ids come from the race registry).
package io.github.manasmods.manascore.race.api;

public class ManasRace {}
