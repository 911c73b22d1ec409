/*
 * Wraps one YAML file read and written through Configurate. The constructor creates the folder and
 * file if needed, builds a block-style loader and loads the tree into `config`. Lookups walk
 * dot-separated paths through `compileNode`. `get` and `getStringList` write the default into an
 * absent node, then save and reload, so the returned value comes from the file as written. Every
 * method reads the shared `config` tree, which the constructor's first `load` must fill.
 */
package panda.hell.tyler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import ninja.leaping.configurate.ConfigurationNode;
import ninja.leaping.configurate.loader.ConfigurationLoader;
import ninja.leaping.configurate.yaml.YAMLConfigurationLoader;

import org.yaml.snakeyaml.DumperOptions;

public class Config {
	private ConfigurationLoader<ConfigurationNode> loader;
	private ConfigurationNode config;
	private String fileName, path;

	/**
	 * If reading fails, the previously loaded tree stays in place; with none, an exception names the file.
	 */
	public void load() {
		try {
			config = loader.load();
		} catch (IOException e) {
			if (config == null) {
				throw new IllegalStateException("Cannot read " + new File(path, fileName), e);
			}
			return;
		}
	}

	public void save() {
		try {
			loader.save(config);
		} catch (IOException e) {
			// A failed write is only printed; set and setIfNeeded then reload, so `config` ends up
			// holding whatever the disk still has.
			e.printStackTrace();
		}
	}

	public Config(String path, String fileName) {
		this.path = path;
		this.fileName = fileName;
		File folder = new File(path);
		// The folder is created first so that createNewFile has a parent directory; a false
		// result, as when the folder already exists, is ignored.
		folder.mkdirs();
		File file = new File(folder, fileName);
		this.loader = YAMLConfigurationLoader.builder()
				.setFlowStyle(DumperOptions.FlowStyle.BLOCK).setPath(file.toPath()).build();
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// `config` is still null here, so a read failure throws instead of leaving the object
		// empty.
		load();
	}

	/**
	 * True when the path resolves to a node that exists in the loaded tree.
	 */
	public boolean isNodeLive(String path) {
		return !compileNode(path).isVirtual();
	}

	public List<String> getChildNodes(String path) {
		List<String> child = new ArrayList<String>();
		compileNode(path).getChildrenMap().entrySet().stream().forEach(node -> {
			child.add(node.getKey().toString());
		});
		return child;
	}

	/**
	 * The split needs the escaped dot because split takes a regex. For "a.b.c" it gives [a, b, c],
	 * and the walk is root.getNode("a").getNode("b").getNode("c"); a path without dots yields the
	 * single top-level node.
	 */
	public ConfigurationNode compileNode(String path) {
		String[] nodePart = path.split("\\.");
		int part = 1, last = nodePart.length - 1;
		ConfigurationNode node = config.getNode(nodePart[0]);
		while (part <= last) {
			node = node.getNode(nodePart[part]);
			part++;
		}
		return node;
	}

	public Object get(String path, Object def) {
		if (path.contains(".")) {
			ConfigurationNode node = compileNode(path);
			setIfNeeded(node, def);
			return node.getValue();
		} else {
			ConfigurationNode node = config.getNode(path);
			setIfNeeded(node, def);
			return node.getValue();
		}
	}

	public void set(ConfigurationNode node, Object object) {
		node.setValue(object);
		save();
		// The reload replaces `config` with a new tree, so nodes fetched before this call belong
		// to the old one.
		load();
	}

	public void setIfNeeded(ConfigurationNode node, Object object) {
		// Only absent nodes take the default; an existing value is left as it is, even one that
		// differs from the default.
		if (node.isVirtual()) {
			node.setValue(object);
			save();
			load();
		}
	}

	public List<String> getStringList(String path, List<String> def, String replacement) {
		Function<Object, String> stringTransformer = new Function<Object, String>() {
			public String apply(Object input) {
				// Each element that is not a String becomes the replacement; for example, [a, 5]
				// with replacement "?" gives [a, ?].
				return (input instanceof String ? (String) input : replacement);
			}
		};
		if (path.contains(".")) {
			ConfigurationNode node = compileNode(path);
			setIfNeeded(node, def);
			return node.getList(stringTransformer);
		} else {
			ConfigurationNode node = config.getNode(path);
			setIfNeeded(node, def);
			return node.getList(stringTransformer);
		}
	}

	public ConfigurationLoader<ConfigurationNode> getLoader() {
		return loader;
	}

	public ConfigurationNode getConfig() {
		return config;
	}

	public String getFileName() {
		return fileName;
	}

	public String getPath() {
		return path;
	}
}
