package com.app.core;

import java.util.List;

public interface TaskDao {

    Single<List<TaskEntity.Key>> getAllKeys();

    Single<List<TaskEntity.Summary>> getAllSummaries();

    Single<List<TaskEntity>> findByName(String name);

    Observable<TaskEntity.Key> observeByName(String name);

    Single<Boolean> existsByName(String name);

    Single<Boolean> exists(TaskEntity.Key value);

    Single<Boolean> existsTask(TaskEntity.Key value);

    TaskBuilder replaceEntry(TaskEntity.Key oldTask, TaskEntity.Key newTask);

    TaskBuilder rename(String oldName, String newName);

    TaskBuilder deleteByName(String name);

    TaskBuilder deleteAll(List<TaskEntity.Key> cards);

    long count();

    Single<List<String>> getAllNames();

    TaskBuilder clearAll();
}
