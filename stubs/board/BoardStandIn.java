// Stand-in for the set-top box that HiDebugger debugs: a busybox-like telnet shell over the fixture
// folder (its /), and the msp_debug UDP service, which the shell starts and stops.
// Run: java BoardStandIn.java <host> <telnet port> <msp_debug UDP port> <fixture folder>
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public class BoardStandIn {

	static final String PROMPT = "# ";
	static final String[] SHELL_PATH = { "/bin", "/sbin", "/usr/bin", "/usr/sbin" };
	static final String[] LEVELS = { "FATAL", "ERROR", "WARN", "INFO", "DBG" };
	static final int DEBUG_CONN = 0x55AA, DEBUG_ON = 0x55BB, DEBUG_OFF = 0x55CC, DEBUG_DISC = 0x55EE,
			DEBUG_TEST = 0x55FF, DEBUG_GET_MODULE_INFO = 0x66AA;

	static InetAddress host;
	static int udpPort;
	static Path root;
	/** What echo wrote last, by path; a later cat shows it after the file's own text. */
	static final Map<String, String> written = new ConcurrentHashMap<>();
	static MspDebug mspDebug;

	public static void main(String[] args) throws IOException {
		host = InetAddress.getByName(args[0]);
		udpPort = Integer.parseInt(args[2]);
		root = Path.of(args[3]).toAbsolutePath().normalize();
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[1]), 5, host)) {
			System.out.println("[board] telnet on " + args[0] + ":" + args[1] + ", msp_debug on UDP " + udpPort);
			while (true) {
				Socket socket = server.accept();
				new Thread(() -> new Shell(socket).run()).start();
			}
		}
	}

	/** A busybox shell on one telnet connection. */
	static class Shell {
		final Socket socket;
		String cwd = "/";

		Shell(Socket socket) {
			this.socket = socket;
		}

		void run() {
			try (socket) {
				InputStream in = socket.getInputStream();
				OutputStream out = socket.getOutputStream();
				out.write(PROMPT.getBytes(StandardCharsets.ISO_8859_1));
				StringBuilder line = new StringBuilder();
				int b;
				while ((b = in.read()) != -1) {
					if (b == 0xFF) { // a telnet command: IAC, its verb, then its option or a subnegotiation
						int verb = in.read();
						if (verb == 0xFA) {
							while ((b = in.read()) != -1 && !(b == 0xFF && in.read() == 0xF0)) {
							}
						} else if (verb >= 0xFB) {
							in.read();
						}
					} else if (b == '\n') {
						List<String> output = execute(line.toString().trim());
						StringBuilder text = new StringBuilder();
						output.forEach(l -> text.append(l).append("\r\n"));
						out.write((text + PROMPT).getBytes(StandardCharsets.ISO_8859_1));
						out.flush();
						line.setLength(0);
					} else if (b != '\r' && b != 0) {
						line.append((char) b);
					}
				}
			} catch (IOException closed) {
				// the client went away
			}
		}

		List<String> execute(String command) {
			List<String> out = new ArrayList<>();
			if (command.isEmpty()) {
				return out;
			}
			String[] words = command.split("\\s+");
			if (words[0].equals("busybox") && words.length > 1) {
				words = java.util.Arrays.copyOfRange(words, 1, words.length);
				command = command.substring(command.indexOf("busybox") + 7).trim();
			}
			switch (words[0]) {
			case "cd":
				String target = resolve(words.length > 1 ? words[1] : "/");
				if (Files.isDirectory(file(target))) {
					cwd = target;
				} else {
					out.add("sh: cd: can't cd to " + words[1]);
				}
				break;
			case "ls":
				ls(words, out);
				break;
			case "cat":
				for (int i = 1; i < words.length; i++) {
					cat(words[i], out);
				}
				break;
			case "echo":
				echo(command, out);
				break;
			case "killall":
				if (words.length > 1 && words[1].equals("msp_debug") && mspDebug != null) {
					mspDebug.close();
					mspDebug = null;
					System.out.println("[board] msp_debug killed");
				} else {
					out.add("killall: " + (words.length > 1 ? words[1] : "") + ": no process killed");
				}
				break;
			default:
				run(words, out);
			}
			return out;
		}

		/** Runs a program: only msp_debug is one, where an executable of that name stands. */
		void run(String[] words, List<String> out) {
			String program = words[0];
			List<String> candidates = new ArrayList<>();
			if (program.contains("/")) {
				candidates.add(resolve(program));
			} else {
				for (String folder : SHELL_PATH) {
					candidates.add(folder + "/" + program);
				}
			}
			for (String candidate : candidates) {
				if (Files.isRegularFile(file(candidate)) && Files.isExecutable(file(candidate))) {
					// Any executable other than msp_debug is never run here, and the shell reports
					// it as not found, whereas sh would run it.
					if (!candidate.endsWith("/msp_debug")) {
						break;
					}
					if (mspDebug == null) {
						try {
							mspDebug = new MspDebug(modules(candidate));
						} catch (IOException e) {
							out.add("msp_debug: " + e.getMessage());
							return;
						}
						System.out.println("[board] " + candidate + " started");
					}
					out.add("[1] " + ProcessHandle.current().pid());
					return;
				}
			}
			out.add("sh: " + program + ": not found");
		}

		void ls(String[] words, List<String> out) {
			String folder = cwd;
			for (int i = 1; i < words.length; i++) {
				if (!words[i].startsWith("-")) {
					folder = resolve(words[i]);
				}
			}
			Path dir = file(folder);
			if (!Files.isDirectory(dir)) {
				out.add("ls: " + folder + ": No such file or directory");
				return;
			}
			TreeMap<String, Boolean> entries = new TreeMap<>();
			try (Stream<Path> list = Files.list(dir)) {
				list.filter(p -> !p.getFileName().toString().startsWith(".")).forEach(p -> entries.put(p.getFileName().toString(), Files.isDirectory(p)));
			} catch (IOException e) {
				out.add("ls: " + folder + ": " + e.getMessage());
				return;
			}
			for (String path : written.keySet()) {
				if (Path.of(path).getParent().equals(Path.of(folder))) {
					entries.putIfAbsent(Path.of(path).getFileName().toString(), false);
				}
			}
			// Every ls prints long lines whatever its flags, each with size 0, a fixed mode and
			// owner, and one fixed timestamp. Busybox ls prints long lines only with -l and then
			// shows each file's own attributes.
			entries.forEach((name, isDir) -> out.add(String.format("%s    %d root     root %12d Jan  1 00:00 %s",
					isDir ? "dr-xr-xr-x" : "-r--r--r--", isDir ? 2 : 1, 0, name)));
		}

		void cat(String name, List<String> out) {
			String path = resolve(name);
			String text = "";
			try {
				if (Files.isRegularFile(file(path)) || !written.containsKey(path)) {
					text = Files.readString(file(path), StandardCharsets.ISO_8859_1);
				}
			} catch (IOException e) {
				out.add("cat: can't open '" + name + "': No such file or directory");
				return;
			}
			(text + written.getOrDefault(path, "")).lines().forEach(out::add);
		}

		/** echo TEXT, or echo TEXT > FILE, which keeps TEXT for the file and shows it on the console. */
		void echo(String command, List<String> out) {
			String text = command.substring(4).trim();
			int redirect = text.lastIndexOf('>');
			if (redirect < 0) {
				out.add(text);
				return;
			}
			String path = resolve(text.substring(redirect + 1).trim());
			text = text.substring(0, redirect).trim();
			if (!Files.isDirectory(file(path).getParent())) {
				out.add("sh: can't create " + path + ": nonexistent directory");
				return;
			}
			// The text is kept in memory and the file on disk is untouched; a later cat shows it
			// after the file's own text. A shell's > replaces the file's contents instead.
			written.put(path, text + "\n");
			System.out.println("[board] " + path + " <- " + text);
		}

		String resolve(String name) {
			String path = name.startsWith("/") ? name : cwd + "/" + name;
			return Path.of("/").resolve(path).normalize().toString();
		}
	}

	static Path file(String boardPath) {
		return root.resolve(boardPath.substring(1)).normalize();
	}

	/** The modules of a msp_debug: its file's lines that read "0x<id> <name>". */
	static Map<Integer, String> modules(String program) throws IOException {
		Map<Integer, String> modules = new TreeMap<>();
		for (String line : Files.readAllLines(file(program))) {
			String[] idAndName = line.trim().split("\\s+", 2);
			if (idAndName.length == 2 && idAndName[0].startsWith("0x")) {
				modules.put(Integer.parseInt(idAndName[0].substring(2), 16), idAndName[1]);
			}
		}
		return modules;
	}

	/** The msp_debug UDP service: the handshake, the module list, and log lines of enabled modules. */
	static class MspDebug {
		final DatagramSocket socket;
		final Map<Integer, String> modules;
		/** The enabled modules and the highest level index of each. */
		final Map<Integer, Integer> enabled = new ConcurrentHashMap<>();
		volatile SocketAddress client;

		MspDebug(Map<Integer, String> modules) throws IOException {
			this.modules = modules;
			socket = new DatagramSocket(new InetSocketAddress(host, udpPort));
			new Thread(this::receive).start();
			new Thread(this::log).start();
		}

		void close() {
			socket.close();
		}

		void receive() {
			byte[] buffer = new byte[64];
			while (!socket.isClosed()) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				try {
					socket.receive(packet);
				} catch (IOException closed) {
					return;
				}
				if (packet.getLength() < 8) {
					continue;
				}
				ByteBuffer command = ByteBuffer.wrap(buffer, 0, 8);
				int type = command.getInt(), para = command.getInt();
				int module = para & 0xFFFF, level = para >>> 16;
				client = packet.getSocketAddress();
				switch (type) {
				case DEBUG_CONN:
					send("msp_debug: connected, " + modules.size() + " modules");
					break;
				case DEBUG_GET_MODULE_INFO:
					StringBuilder list = new StringBuilder("MODULE_INFO\n");
					modules.forEach((id, name) -> list.append(String.format("0x%X %s\n", id, name)));
					send(list.toString());
					break;
				case DEBUG_ON:
					if (modules.containsKey(module)) {
						enabled.put(module, Math.min(level, LEVELS.length - 1));
					}
					System.out.println("[board] msp_debug on " + Integer.toHexString(module) + " level " + level);
					break;
				case DEBUG_OFF:
					enabled.remove(module);
					System.out.println("[board] msp_debug off " + Integer.toHexString(module));
					break;
				case DEBUG_DISC:
					enabled.clear();
					client = null;
					System.out.println("[board] msp_debug disconnected");
					break;
				case DEBUG_TEST:
					break;
				default:
					System.out.println("[board] msp_debug: unknown command " + Integer.toHexString(type));
				}
			}
		}

		/** Every 300 ms, a line of each level up to the asked one for each enabled module. */
		void log() {
			int count = 0;
			while (!socket.isClosed()) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					return;
				}
				count++;
				for (Map.Entry<Integer, Integer> module : enabled.entrySet()) {
					for (int level = 0; level <= module.getValue(); level++) {
						send(String.format("[%s][%s] %s line %d", modules.get(module.getKey()), LEVELS[level],
								modules.get(module.getKey()).toLowerCase(), count));
					}
				}
			}
		}

		void send(String text) {
			SocketAddress to = client;
			if (to == null) {
				return;
			}
			byte[] bytes = (text + "\0").getBytes(StandardCharsets.ISO_8859_1);
			try {
				socket.send(new DatagramPacket(bytes, bytes.length, to));
			} catch (IOException e) {
				System.out.println("[board] msp_debug: " + e.getMessage());
			}
		}
	}
}
