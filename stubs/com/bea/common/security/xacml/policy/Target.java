// Working replacement for the XACML policy model.
package com.bea.common.security.xacml.policy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Target. Each section is a list of alternatives (Subject, Resource, ...), each alternative a list of
 * matches that must all hold. A null section is absent and matches everything; all four null is the
 * empty target.
 */
public class Target implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<List<Match>> subjects;
    private final List<List<Match>> resources;
    private final List<List<Match>> actions;
    private final List<List<Match>> environments;

    public Target(List<List<Match>> subjects, List<List<Match>> resources, List<List<Match>> actions, List<List<Match>> environments) {
        this.subjects = copy(subjects);
        this.resources = copy(resources);
        this.actions = copy(actions);
        this.environments = copy(environments);
    }

    private static List<List<Match>> copy(List<List<Match>> section) {
        if (section == null) {
            return null;
        }
        List<List<Match>> result = new ArrayList<List<Match>>();
        for (List<Match> alternative : section) {
            result.add(Collections.unmodifiableList(new ArrayList<Match>(alternative)));
        }
        return Collections.unmodifiableList(result);
    }

    public List<List<Match>> getSubjects() {
        return subjects;
    }

    public List<List<Match>> getResources() {
        return resources;
    }

    public List<List<Match>> getActions() {
        return actions;
    }

    public List<List<Match>> getEnvironments() {
        return environments;
    }

    void encode(XmlWriter w) {
        if (subjects == null && resources == null && actions == null && environments == null) {
            w.empty("Target");
            return;
        }
        w.start("Target");
        encode(w, "Subject", subjects);
        encode(w, "Resource", resources);
        encode(w, "Action", actions);
        encode(w, "Environment", environments);
        w.end("Target");
    }

    private static void encode(XmlWriter w, String name, List<List<Match>> section) {
        if (section == null) {
            return;
        }
        w.start(name + "s");
        for (List<Match> alternative : section) {
            w.start(name);
            for (Match m : alternative) {
                m.encode(w);
            }
            w.end(name);
        }
        w.end(name + "s");
    }
}
